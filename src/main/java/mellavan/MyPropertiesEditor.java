/*
 * Builds and checks JavaPOS registry entries for four device categories. A shared singleton finds
 * the XML registry populator behind the service loader and checks that a new logical name is
 * non-empty and not yet registered. It then fills an entry: configureEntry writes the service,
 * category, version, vendor and product properties, and addConnectionProperties adds the bus code,
 * an optional secure flag and the address. Category codes are 0 cash drawer, 1 MSR, 2 POS printer
 * and 3 smart card reader; any other code throws IllegalArgumentException.
 */
package mellavan;

import com.bxl.config.simple.editor.JposEntryManager;

import java.util.Enumeration;
import java.util.Iterator;

import jpos.config.CompositeRegPopulator;
import jpos.config.JposEntry;
import jpos.config.JposRegPopulator;
import jpos.config.simple.xml.XercesRegPopulator;
import jpos.loader.JposServiceLoader;

public class MyPropertiesEditor {

	/**
	 * Created eagerly when the class loads; getInstance returns this one object, and the class has
	 * no mutable fields to share.
	 */
	private static final MyPropertiesEditor instance = new MyPropertiesEditor();

	static MyPropertiesEditor getInstance() {
		return instance;
	}
	
	final JposRegPopulator getJposRegPopulator() {
		
		JposRegPopulator rc = null;
		// When the loader's populator is not composite, rc stays null and null is returned.
		JposRegPopulator rp = JposServiceLoader.getManager().getRegPopulator();
		
		if (rp.isComposite()) {
			Iterator i = ((CompositeRegPopulator)rp).getPopulators();
			// next() is called before hasNext(), so an empty composite throws
			// NoSuchElementException; if no Xerces populator is in the list, the loop ends on the
			// last populator and returns that instead.
			rc = (JposRegPopulator)i.next();
			// advance until the XML (Xerces) populator is found or the list ends
			while (i.hasNext() && !(rc instanceof XercesRegPopulator)) {
				rc = (JposRegPopulator)i.next();
			}
		}	
		
		return rc;			
	}
		
	static void assertLogicalNameUnique(JposEntryManager jposEntryManager, String logicalName) {
		
		// Null and empty names fail with the same message as a duplicate, so callers cannot tell
		// the cases apart.
		if (logicalName == null || logicalName.length() == 0)
			throw new IllegalArgumentException("Invalid logical name.");
		
		Enumeration entries = jposEntryManager.getJposEntryList().getEntries();
		while (entries.hasMoreElements()) {
			JposEntry entry = (JposEntry)entries.nextElement();
			// The comparison is exact and case-sensitive, e.g. "Printer" clashes with an existing
			// "Printer" but not with "printer"; a stored entry with a null logical name would
			// throw NullPointerException here.
			if (entry.getLogicalName().equals(logicalName))
				throw new IllegalArgumentException("Invalid logical name.");
		}		
	}
	
	/* --------------------------------------------------------------------------------------------------------------------
	 * 	JPOS CONFIGURATION
	 * ------------------------------------------------------------------------------------------------------------------*/	
	final void configureEntry(JposEntry jposEntry, int deviceCategory, String productName) {
		
		/* SERVICE PROPERTIES */
		switch (deviceCategory) {
		// This switch throws before any property is written, so an invalid category leaves the
		// entry untouched; e.g. code 2 selects the printer service class in this package.
		case 0: 
			jposEntry.addProperty("serviceClass", "com.bxl.services.cashdrawer.CashDrawerService"); 
			break;
		case 1: 
			jposEntry.addProperty("serviceClass", "com.bxl.services.msr.MSRService"); 
			break;
		case 2: 
			jposEntry.addProperty("serviceClass", "mellavan.POSPrinterService1000"); 
			break;
		case 3: 
			jposEntry.addProperty("serviceClass", "com.bxl.services.smartcardrw.SmartCardRWService"); 
			break;
		default:
			throw new IllegalArgumentException("Invalid device category.");
		}
		
		// This points the loader at MyServiceInstanceFactory, whose createInstance later reads
		// serviceClass, deviceCategory, deviceBus and address from this entry.
		jposEntry.addProperty("serviceInstanceFactoryClass", "mellavan.MyServiceInstanceFactory");

		/* COMMON PROPERTIES */
		switch (deviceCategory) {
		// Same codes as above; other values never reach this switch because the first one has
		// already thrown.
		case 0: 
			jposEntry.addProperty("deviceCategory", "CashDrawer"); 
			break;
		case 1: 
			jposEntry.addProperty("deviceCategory", "MSR"); 
			break;
		case 2: 
			jposEntry.addProperty("deviceCategory", "POSPrinter"); 
			break;
		case 3: 
			jposEntry.addProperty("deviceCategory", "SmartCardRW"); 
			break;
		default:
			throw new IllegalArgumentException("Invalid device category.");
		}
		jposEntry.addProperty("jposVersion", "1.14");
		setVendorProperties(jposEntry);
		// setProductProperties throws on a null name after the vendor properties are written. This
		// keeps the null out of getProductDescription, whose equals calls would throw
		// NullPointerException.
		setProductProperties(jposEntry, productName);		
        jposEntry.addProperty("productDescription", getProductDescription(productName));
    }
	
        
    // add connection properties
    final void addConnectionProperties(JposEntry jposEntry, int connection, String address, boolean secure) {

        // The int code is stored as given, with no range check; getDeviceBusString lists 0 to 5 as
        // the known buses.
        jposEntry.addProperty("deviceBus", connection);

        // Bluetooth (0) and Bluetooth Low Energy (5) carry a secure flag
        if (connection == 0 || connection == 5) {
	        	// Stored as the text "true" or "false", not as a Boolean.
	        	jposEntry.addProperty("secure", Boolean.toString(secure));
        }

        jposEntry.addProperty("address", address);
    }
    
	
	private static void addServiceProperties(JposEntry jposEntry, int deviceCategory) {
		
		switch (deviceCategory) {
		case 0: 
			jposEntry.addProperty("serviceClass", "com.bxl.services.cashdrawer.CashDrawerService"); 
			break;
		case 1: 
			jposEntry.addProperty("serviceClass", "com.bxl.services.msr.MSRService"); 
			break;
		case 2: 
			jposEntry.addProperty("serviceClass", "mellavan.POSPrinterService1000"); 
			break;
		case 3: 
			jposEntry.addProperty("serviceClass", "com.bxl.services.smartcardrw.SmartCardRWService"); 
			break;
		default:
			throw new IllegalArgumentException("Invalid device category.");
		}
		
		// Unlike configureEntry, this names the library's ServiceInstanceFactory rather than
		// MyServiceInstanceFactory.
		jposEntry.addProperty("serviceInstanceFactoryClass", "com.bxl.loader.ServiceInstanceFactory");
	}
	
	private static void addCategoryProperties(JposEntry jposEntry, int deviceCategory) {
		
		switch (deviceCategory) {
		case 0: 
			jposEntry.addProperty("deviceCategory", "CashDrawer"); 
			break;
		case 1: 
			jposEntry.addProperty("deviceCategory", "MSR"); 
			break;
		case 2: 
			jposEntry.addProperty("deviceCategory", "POSPrinter"); 
			break;
		case 3: 
			jposEntry.addProperty("deviceCategory", "SmartCardRW"); 
			break;
		default:
			throw new IllegalArgumentException("Invalid device category.");
		}
		
		// setting the JPos Version to the supported value as default
		jposEntry.addProperty("jposVersion", "1.14");
	}
	
	private void setVendorProperties(JposEntry jposEntry) {
		
		// Fixed vendor values, the same for every category.
		jposEntry.addProperty("vendorName", "BIXOLON");
		jposEntry.addProperty("vendorURL", "http://www.bixolon.com");
	}
	
	
	private void setProductProperties(JposEntry jposEntry, String productName) {
		
		if (productName == null) throw new IllegalArgumentException("Invalid product name.");		
		jposEntry.addProperty("productName", productName);		
		jposEntry.addProperty("productURL", "http://www.bixolon.com");
	}

	private static String getProductDescription(String productName) {
		
		// Names are matched exactly and case-sensitively, and the first match wins. The category
		// names CashDrawer, MSR and SmartCardRW also have descriptions. Any name not matched, such
		// as an empty string, falls through to the generic text at the end.
		if (productName.equals("SPP-R210") || productName.equals("SPP-R215")) {
			return "Slim yet Rugged 2 inch Thermal Mobile Portable Printer";
		} else if (productName.equals("SPP-R200II") || productName.equals("SPP-R200III") || productName.equals("SPP-R200")) {
			return "Compact yet Rugged 2 inch Thermal Mobile Printer";
		} else if (productName.equals("SPP-R300") || productName.equals("SPP-R310")) {
			return "Handy yet Rugged 3 inch Thermal Mobile Printer";
		} else if (productName.equals("SPP-R400")) {
			return "Robust and Powerful 4 inch Thermal Mobile Printer";
		} else if (productName.equals("SPP-R410")) {
			return "Robust and Powerful 4 inch Thermal Mobile Printer";
		} else if (productName.equals("SRP-350III")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-352III")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-380")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-382")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-Q300")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-Q302")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-S300")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-340II")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-342II")) {
			return "More Flexibility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-350plusIII")) {
			return "Seamless Mobility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-352plusIII")) {
			return "Seamless Mobility 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-F310II")) {
			return "First Real Waterproof 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-F312II")) {
			return "First Real Waterproof 3 inch Thermal POS Printer";
		} else if (productName.equals("SRP-F313")) {
			return "First Real Waterproof 3 inch Thermal POS Printer";
		} else if (productName.equals("STP-103III")) {
			return "2 inch Thermal POS Printer";
		} else if (productName.equals("SRP-275III")) {
			return "Drop-in 3 inch Impact Dot POS Printer";
		} else if (productName.equals("CashDrawer")) {
			return "Cost-effective and Durable Cash Drawer";
		} else if (productName.equals("MSR")) {
			return "Optional integrated card reader (MSR)";
		} else if (productName.equals("SmartCardRW")) {
			return "Optional integrated card reader (SCR)";
		} else {
			return "POS Printers Products";
		}
	}


	/**
	 * The codes are not in bus order: 5 is Bluetooth Low Energy, next to 0. Any code not listed,
	 * e.g. 6 or -1, yields null rather than an exception.
	 */
	private String getDeviceBusString(int siBusType) {

		switch (siBusType) {
		case 0:
			return "Bluetooth";
		case 5:
			return "Bluetooth Low Energy";
		case 1:
			return "Ethernet";
		case 2:
			return "USB";
		case 3:
			return "Wi-Fi";
		case 4:
			return "Wi-Fi Direct";
		default:
			return null;
		}
	}
}
