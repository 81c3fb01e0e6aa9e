/*
 * Checks MyPropertiesEditor's entry building: the properties configureEntry writes for each device
 * category and product, and its refusal of bad input. It also checks the connection properties
 * written per bus, the logical-name check against the loader's registry, and an XML save and
 * reload through the editor's populator. All tests share the editor singleton. The name test
 * changes the loader's global registry, so it removes what it adds in a finally block.
 */
package mellavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bxl.config.simple.editor.JposEntryManager;

import java.io.File;
import java.util.Collections;

import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.config.JposRegPopulator;
import jpos.config.simple.SimpleEntry;
import jpos.config.simple.xml.XercesRegPopulator;
import jpos.loader.JposServiceLoader;

import org.junit.Test;

public class MyPropertiesEditorTest {

	private final MyPropertiesEditor editor = MyPropertiesEditor.getInstance();

	@Test
	public void configureEntryNamesServiceCategoryAndProduct() {
		// The row index is the category number passed to configureEntry: 0 cash drawer, 1 MSR, 2
		// POS printer, 3 smart card reader. Vendor, version and factory are expected to be the
		// same for all four.
		String[][] expected = {
				{ "com.bxl.services.cashdrawer.CashDrawerService", "CashDrawer" },
				{ "com.bxl.services.msr.MSRService", "MSR" },
				{ "mellavan.POSPrinterService1000", "POSPrinter" },
				{ "com.bxl.services.smartcardrw.SmartCardRWService", "SmartCardRW" } };
		for (int category = 0; category < expected.length; category++) {
			JposEntry entry = new SimpleEntry();
			editor.configureEntry(entry, category, "SRP-350III");
			assertEquals(expected[category][0], entry.getPropertyValue("serviceClass"));
			assertEquals(expected[category][1], entry.getPropertyValue("deviceCategory"));
			assertEquals("mellavan.MyServiceInstanceFactory", entry.getPropertyValue("serviceInstanceFactoryClass"));
			assertEquals("1.14", entry.getPropertyValue("jposVersion"));
			assertEquals("BIXOLON", entry.getPropertyValue("vendorName"));
			assertEquals("SRP-350III", entry.getPropertyValue("productName"));
			assertEquals("More Flexibility 3 inch Thermal POS Printer", entry.getPropertyValue("productDescription"));
		}
		// An unlisted product name gets the generic description, even under the cash drawer
		// category.
		JposEntry unknown = new SimpleEntry();
		editor.configureEntry(unknown, 0, "Other");
		assertEquals("POS Printers Products", unknown.getPropertyValue("productDescription"));
	}

	@Test
	public void configureEntryRefusesBadCategoryAndNullProduct() {
		JposEntry entry = new SimpleEntry();
		try {
			editor.configureEntry(entry, 4, "SRP-350III");
			fail("category 4 accepted");
		} catch (IllegalArgumentException e) {
			// The entry must come back with no properties, so the category is expected to be
			// checked before anything is written.
			assertEquals(0, entry.getPropertyCount());
		}
		try {
			editor.configureEntry(new SimpleEntry(), 2, null);
			fail("null product name accepted");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void addConnectionPropertiesStoresBusAddressAndSecureForBluetoothOnly() {
		JposEntry bluetooth = new SimpleEntry();
		// For bus 0, and for bus 5 below, deviceBus is stored as an Integer but secure as the
		// string form of the flag.
		editor.addConnectionProperties(bluetooth, 0, "00:11:22:33:44:55", true);
		assertEquals(Integer.valueOf(0), bluetooth.getPropertyValue("deviceBus"));
		assertEquals("00:11:22:33:44:55", bluetooth.getPropertyValue("address"));
		assertEquals("true", bluetooth.getPropertyValue("secure"));
		JposEntry lowEnergy = new SimpleEntry();
		editor.addConnectionProperties(lowEnergy, 5, "00:11:22:33:44:55", false);
		assertEquals("false", lowEnergy.getPropertyValue("secure"));
		JposEntry ethernet = new SimpleEntry();
		editor.addConnectionProperties(ethernet, 1, "localhost:9100", true);
		// Bus 1 gets bus and address but no secure flag, even when true is passed.
		assertFalse(ethernet.hasPropertyWithName("secure"));
	}

	@Test
	public void assertLogicalNameUniqueRefusesTakenEmptyAndNullNames() {
		JposEntryRegistry registry = JposServiceLoader.getManager().getEntryRegistry();
		// A null populator is enough for an entry that only lives in the in-memory registry.
		registry.addJposEntry(new SimpleEntry("TakenName", null));
		try {
			for (String name : new String[] { "TakenName", "", null }) {
				try {
					MyPropertiesEditor.assertLogicalNameUnique(new JposEntryManager(), name);
					fail("accepted " + name);
				} catch (IllegalArgumentException e) {
				}
			}
			MyPropertiesEditor.assertLogicalNameUnique(new JposEntryManager(), "NewName");
			// The match is case-sensitive: a name that differs from a taken one only in case is
			// accepted.
			MyPropertiesEditor.assertLogicalNameUnique(new JposEntryManager(), "takenname");
		} finally {
			// This runs even when an assertion fails, so the shared registry does not carry the
			// name into other tests.
			registry.removeJposEntry("TakenName");
		}
	}

	@Test
	public void entriesAreStoredThroughTheXmlPopulator() throws Exception {
		JposRegPopulator populator = editor.getJposRegPopulator();
		assertTrue(populator instanceof XercesRegPopulator);

		JposEntry entry = new SimpleEntry("SavedPrinter", populator);
		editor.configureEntry(entry, 2, "SRP-350III");
		editor.addConnectionProperties(entry, 1, "localhost:9100", false);
		File file = File.createTempFile("jpos", ".xml");
		file.deleteOnExit();
		// Writes to a temporary file path instead of the populator's default location, so no real
		// configuration is overwritten.
		populator.save(Collections.enumeration(Collections.singletonList(entry)), file.getPath());

		// A separate populator reads the file, so the checked values come from the XML and not
		// from the entry in memory. This includes deviceBus, which comes back as an Integer.
		XercesRegPopulator reader = new XercesRegPopulator();
		reader.load(file.getPath());
		JposEntry read = (JposEntry)reader.getEntries().nextElement();
		assertEquals("SavedPrinter", read.getLogicalName());
		assertEquals("mellavan.POSPrinterService1000", read.getPropertyValue("serviceClass"));
		assertEquals(Integer.valueOf(1), read.getPropertyValue("deviceBus"));
		assertEquals("localhost:9100", read.getPropertyValue("address"));
	}
}
