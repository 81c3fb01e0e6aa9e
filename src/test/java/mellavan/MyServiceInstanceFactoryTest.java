/*
 * Checks that opening an entry through the JavaPOS loader yields the service object its
 * configuration names. It also checks that the loader reports no service when the entry lacks
 * connection properties or names a class that does not exist. Each open adds the entry to the
 * loader's global registry only while the lookup and connect run.
 */
package mellavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.config.simple.SimpleEntry;
import jpos.loader.JposServiceConnection;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceLoader;

import org.junit.Test;

public class MyServiceInstanceFactoryTest {

	private final MyPropertiesEditor editor = MyPropertiesEditor.getInstance();

	/**
	 * Registers the entry with the loader, opens it as an application does and returns the service.
	 */
	private JposServiceInstance open(JposEntry entry) throws Exception {
		JposEntryRegistry registry = JposServiceLoader.getManager().getEntryRegistry();
		registry.addJposEntry(entry);
		try {
			JposServiceConnection connection = JposServiceLoader.findService(entry.getLogicalName());
			connection.connect();
			return connection.getService();
		} finally {
			// Removing in finally keeps logical names from leaking between tests whether connect
			// succeeds or throws; the service already obtained is still returned.
			registry.removeJposEntry(entry);
		}
	}

	/**
	 * Opens the entry and checks that the loader reports that it has no service for it.
	 */
	private void assertNoService(JposEntry entry) throws Exception {
		try {
			open(entry);
			fail("opened " + entry.getLogicalName());
		} catch (JposException e) {
			// Other failures, such as the AssertionError from fail, are not caught here and fail
			// the test.
			assertEquals(JposConst.JPOS_E_NOSERVICE, e.getErrorCode());
		}
	}

	@Test
	public void openingAnEntryCreatesTheServiceItsCategoryNames() throws Exception {
		JposEntry entry = new SimpleEntry("FactoryPrinter", null);
		editor.configureEntry(entry, 2, "SRP-350III");
		editor.addConnectionProperties(entry, 1, "localhost:9100", false);
		assertTrue(open(entry) instanceof POSPrinterService1000);
	}

	@Test
	public void entryWithoutConnectionOrWithUnknownClassGivesNoService() throws Exception {
		JposEntry unconnected = new SimpleEntry("FactoryUnconnected", null);
		// There is no addConnectionProperties call, so this entry has category and product but no
		// bus or address.
		editor.configureEntry(unconnected, 0, "CashDrawer");
		assertNoService(unconnected);

		JposEntry unknown = new SimpleEntry("FactoryUnknown", null);
		editor.configureEntry(unknown, 1, "MSR");
		editor.addConnectionProperties(unknown, 2, "usb0", false);
		// Replaces the class name configureEntry wrote, so an unloadable service class is the only
		// thing wrong with this entry.
		unknown.modifyPropertyValue("serviceClass", "mellavan.NoSuchService");
		assertNoService(unknown);
	}
}
