/*
 * Local view of the Probe bean with no business methods; the tests only need its home to be found.
 */
package org.meltavio.commons.ejb;

import javax.ejb.EJBLocalObject;

public interface ProbeLocal extends EJBLocalObject
{
}
