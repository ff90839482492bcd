/* Stand-in for the Power host platform, which is not available: sets bean properties from request values. */
package com.selvoto.power.platform.util.tools;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

import org.springframework.beans.BeanUtils;

public class PropertyUtil {

	/**
	 * 对fields中的每个字段，把values中的值转换成属性的类型后设置到obj上；obj没有的属性不处理
	 */
	public static void setObjectPropertyValue(Object obj, Map values, Map fields) {
		for (Object key : fields.keySet()) {
			PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(obj.getClass(), (String) key);
			Method setter = pd == null ? null : pd.getWriteMethod();
			if (setter == null) {
				continue;
			}
			try {
				setter.invoke(obj, convert(values.get(key), pd.getPropertyType()));
			} catch (Exception e) {
				throw new IllegalArgumentException("Cannot set " + key, e);
			}
		}
	}

	static Object convert(Object value, Class type) throws Exception {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		String text = String.valueOf(value instanceof Object[] ? ((Object[]) value)[0] : value);
		if (text.length() == 0) {
			return null;
		}
		if (type == Date.class) {
			return DateUtil.convertStringToDate(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", text);
		}
		if (type == String.class) {
			return text;
		}
		// 数字等类型使用valueOf(String)
		return type.getMethod("valueOf", String.class).invoke(null, text);
	}
}
