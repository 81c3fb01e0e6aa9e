/*
 * Turns each six-argument group into a configured registry entry and adds the accepted ones to the
 * JavaPOS loader's registry. It then saves that registry through the editor's populator and tries
 * to connect to every registered entry. A rejected group or a failed connection is printed, and
 * the loop moves on.
 */
package mellavan;

import com.bxl.config.simple.editor.JposEntryManager;

import java.util.Enumeration;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.config.JposRegPopulator;
import jpos.config.simple.SimpleEntry;
import jpos.loader.JposServiceConnection;
import jpos.loader.JposServiceLoader;

/**
 * Registers the devices given as arguments, stores them in jpos.xml and opens each one through
 * the JavaPOS loader. Arguments come in groups of six, one device each:
 * logicalName category productName bus address secure
 */
public class Example {

	public static void main(String[] args) throws Exception {

		MyPropertiesEditor editor = MyPropertiesEditor.getInstance();
		JposRegPopulator populator = editor.getJposRegPopulator();
		JposEntryRegistry registry = JposServiceLoader.getManager().getEntryRegistry();

		// A trailing group of fewer than six arguments is ignored; for example, 13 arguments give
		// two devices.
		for (int i = 0; i + 6 <= args.length; i += 6) {
			String logicalName = args[i];
			try {
				MyPropertiesEditor.assertLogicalNameUnique(new JposEntryManager(), logicalName);
				JposEntry entry = new SimpleEntry(logicalName, populator);
				editor.configureEntry(entry, Integer.parseInt(args[i + 1]), args[i + 2]);
				editor.addConnectionProperties(entry, Integer.parseInt(args[i + 3]), args[i + 4], Boolean.parseBoolean(args[i + 5]));
				registry.addJposEntry(entry);
			} catch (IllegalArgumentException e) {
				System.out.println(logicalName + ": " + e.getMessage());
			}
		}

		populator.save(registry.getEntries());

		// This includes entries that were in the registry before this run, not only the ones added
		// above.
		Enumeration entries = registry.getEntries();
		while (entries.hasMoreElements()) {
			String logicalName = ((JposEntry)entries.nextElement()).getLogicalName();
			JposServiceConnection connection = JposServiceLoader.findService(logicalName);
			try {
				connection.connect();
				System.out.println(logicalName + ": " + connection.getService().getClass().getName());
			} catch (JposException e) {
				System.out.println(logicalName + ": " + e.getMessage());
			}
		}
	}
}
