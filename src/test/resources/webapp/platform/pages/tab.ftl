<div>${name} for ${user}</div>
