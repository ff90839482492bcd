<i>${word}</i>
