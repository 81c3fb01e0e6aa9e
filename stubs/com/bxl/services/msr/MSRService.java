// Stand-in for the printer maker's JavaPOS service library (com.bxl.*), which no registry serves.
package com.bxl.services.msr;

import com.bxl.services.CommonService;

/**
 * Plain stand-in for the device's service; the device itself is not rebuilt.
 */
public class MSRService extends CommonService {
}
