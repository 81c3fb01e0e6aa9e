// Stand-in for the printer maker's JavaPOS service library (com.bxl.*), which no registry serves.
package com.bxl.loader;

import jpos.loader.JposServiceInstanceFactory;

/**
 * Base class of the service instance factories.
 */
public abstract class ServiceInstanceFactory implements JposServiceInstanceFactory {
}
