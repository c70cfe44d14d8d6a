/*
 * Remote home for the Probe test bean; its create hands out the stateless bean that
 * EJBFactory.getStateless caches.
 */
package org.meltavio.commons.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ProbeHome extends EJBHome
{
    Probe create() throws CreateException, RemoteException;
}
