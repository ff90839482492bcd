<p>${title}</p>
	<b>${owner}</b><#list items as i>[${i}]</#list>
