// Stand-in for the printer maker's JavaPOS service library (com.bxl.*), which no registry serves.
package com.bxl.services;

import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;

/**
 * Base class of the device services: keeps the registry entry that the device was opened with.
 */
public class CommonService implements JposServiceInstance {

	protected JposEntry jposEntry;

	public void setJposEntry(JposEntry jposEntry) {
		this.jposEntry = jposEntry;
	}

	/**
	 * Called by the loader when the device is disconnected; lets go of the entry.
	 */
	public void deleteInstance() {
		jposEntry = null;
	}
}
