/* Stand-in for the Power host platform, which is not available: creates the revision control of a repository. */
package com.selvoto.power.rdpdm.pdmRevision;

import com.selvoto.power.rdpdm.pdmRevision.revisionControl.IRevisionControl;
import com.selvoto.power.rdpdm.pdmRevision.revisionControl.LocalRevisionControl;

public class RevisionFactory {
	private static final RevisionFactory instance = new RevisionFactory();

	public static RevisionFactory getInstance() {
		return instance;
	}

	/** token为版本库根地址，本地版本库不需要登录 */
	public IRevisionControl getRevisionControl(String token) {
		return new LocalRevisionControl();
	}
}
