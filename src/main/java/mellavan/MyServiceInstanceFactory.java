package mellavan;

import com.bxl.loader.ServiceInstanceFactory;
import com.bxl.services.CommonService;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

/**
 * Creates the service named by an entry's serviceClass property and hands it the entry.
 */
public class MyServiceInstanceFactory extends ServiceInstanceFactory implements JposServiceInstanceFactory {

    public MyServiceInstanceFactory() {
    }

    @Override
    public JposServiceInstance createInstance(String logicalName, JposEntry jposEntry) {
    		
        JposServiceInstance serviceInstance = null;
        
        jposEntry.getPropertyNames();
                
        // All four properties must be present. An entry built by configureEntry without
        // addConnectionProperties fails here and gets null.
        if (jposEntry.hasPropertyWithName("serviceClass")
                && jposEntry.hasPropertyWithName("deviceCategory")
                && jposEntry.hasPropertyWithName("deviceBus")
                && jposEntry.hasPropertyWithName("address")) {
        	
            try {
                // The class needs a public no-argument constructor and must be a CommonService.
                // Otherwise the cast throws ClassCastException, which is not caught.
                serviceInstance = (JposServiceInstance) Class.forName((String) jposEntry.getPropertyValue("serviceClass")).newInstance();
                ((CommonService)serviceInstance).setJposEntry(jposEntry);
                return serviceInstance;
			} catch (ClassNotFoundException e) {
                try {
					throw new JposException(JposConst.JPOS_E_NOSERVICE, e.getMessage());
				} catch (JposException e1) {
					e1.printStackTrace();
				}
			} catch (InstantiationException e) {
                try {
					throw new JposException(JposConst.JPOS_E_NOSERVICE, e.getMessage());
				} catch (JposException e1) {
					e1.printStackTrace();
				}
			} catch (IllegalAccessException e) {
                try {
					throw new JposException(JposConst.JPOS_E_NOSERVICE, e.getMessage());
				} catch (JposException e1) {
					e1.printStackTrace();
				}
			}
        }

        // Load failures and missing properties both end here. The exception is only printed, and
        // null is returned to the caller.
        try {
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "Could not establish a connection to the corresponding JavaPOS Service.");
		} catch (JposException e) {
			e.printStackTrace();
		}
        return serviceInstance;
    }
}
