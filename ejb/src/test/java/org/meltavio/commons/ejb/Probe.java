package org.meltavio.commons.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.EJBObject;

/**
 * Test bean: calls the library from inside the container, as a bean author would.
 */
public interface Probe extends EJBObject
{
    boolean homeStore() throws RemoteException;
    boolean queryAndClose() throws SQLException, RemoteException;
    Object environmentProperty(String name) throws RemoteException;
    String userName() throws RemoteException;
}
