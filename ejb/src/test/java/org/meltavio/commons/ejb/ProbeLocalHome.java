/*
 * Local home for the Probe bean, found by EJBFactory's naming convention and by the toolbox inside
 * ProbeBean.
 */
package org.meltavio.commons.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProbeLocalHome extends EJBLocalHome
{
    ProbeLocal create() throws CreateException;
}
