/* Stand-in for the Power host platform, which is not available: creates a model object from its entity name. */
package com.selvoto.power.platform.util.tools;

import org.hibernate.SessionFactory;

public class ConvertUtil {

	public static Object getObject(String modelName) {
		SessionFactory factory = (SessionFactory) SpringUtil.getBean("sessionFactory");
		for (Object name : factory.getAllClassMetadata().keySet()) {
			String className = (String) name;
			if (className.equals(modelName) || className.endsWith("." + modelName)) {
				try {
					return Class.forName(className).newInstance();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}
}
