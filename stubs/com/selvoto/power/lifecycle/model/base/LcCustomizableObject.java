/* Stand-in for the Power host platform, which is not available: the extension data (custom fields) of a lifecycle object. */
package com.selvoto.power.lifecycle.model.base;

import com.selvoto.power.platform.custom.model.CustomizableObject;

import java.util.Map;

import javax.persistence.Entity;

@Entity
public class LcCustomizableObject extends CustomizableObject {

	public Map<String, String> getCustomProperties() {
		return customProperties;
	}
}
