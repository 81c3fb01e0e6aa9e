package mellavan;

import com.bxl.services.CommonService;

/**
 * The service that configureEntry names for every POS printer entry (device category 2).
 */
public class POSPrinterService1000 extends CommonService {
}
