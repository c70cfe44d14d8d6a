/*
 * Remote view of the test account entity, exposing only the caller's name.
 */
package org.meltavio.commons.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Account extends EJBObject
{
    String userName() throws RemoteException;
}
