// Stand-in for the printer maker's JavaPOS service library (com.bxl.*), which no registry serves.
package com.bxl.config.simple.editor;

import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;

/**
 * Gives the entries that the JavaPOS loader holds.
 */
public class JposEntryManager {

	/**
	 * Returns the loader's own entry registry.
	 */
	public JposEntryRegistry getJposEntryList() {
		return JposServiceLoader.getManager().getEntryRegistry();
	}
}
