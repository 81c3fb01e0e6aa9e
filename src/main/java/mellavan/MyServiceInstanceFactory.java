/*
 * Creates JavaPOS service objects for entries whose serviceInstanceFactoryClass names this
 * factory. createInstance checks that the entry has the four properties a service needs, loads the
 * class named by serviceClass through reflection and hands it the whole entry. Every failure
 * becomes a JposException with JPOS_E_NOSERVICE.
 */
package mellavan;

import com.bxl.loader.ServiceInstanceFactory;
import com.bxl.services.CommonService;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public class MyServiceInstanceFactory extends ServiceInstanceFactory implements JposServiceInstanceFactory {

    public MyServiceInstanceFactory() {
    }

    @Override
    public JposServiceInstance createInstance(String logicalName, JposEntry jposEntry) throws JposException {
    		
        // All four properties must be present. An entry built by configureEntry without
        // addConnectionProperties fails here and gets a JposException.
        if (jposEntry.hasPropertyWithName("serviceClass")
                && jposEntry.hasPropertyWithName("deviceCategory")
                && jposEntry.hasPropertyWithName("deviceBus")
                && jposEntry.hasPropertyWithName("address")) {
        	
            try {
                // The named class needs an accessible no-argument constructor. A loaded class that
                // is not a CommonService raises ClassCastException, which none of the catches
                // below handle.
                CommonService serviceInstance = (CommonService) Class.forName((String) jposEntry.getPropertyValue("serviceClass")).newInstance();
                // The service receives the entry itself, so it reads its bus, address and other
                // settings from the same properties checked above.
                serviceInstance.setJposEntry(jposEntry);
                return serviceInstance;
			} catch (ClassNotFoundException e) {
                // Each reflection failure is reported as JPOS_E_NOSERVICE, keeping only the
                // original exception's message.
                throw new JposException(JposConst.JPOS_E_NOSERVICE, e.getMessage());
			} catch (InstantiationException e) {
                throw new JposException(JposConst.JPOS_E_NOSERVICE, e.getMessage());
			} catch (IllegalAccessException e) {
                throw new JposException(JposConst.JPOS_E_NOSERVICE, e.getMessage());
			}
        }

        // Missing properties end here, and the loader gets the error.
        throw new JposException(JposConst.JPOS_E_NOSERVICE, "Could not establish a connection to the corresponding JavaPOS Service.");
    }
}
