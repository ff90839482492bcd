<p>${title}</p>
	<b>${owner}</b>
