/*
 * Remote home for the account entity; its finder fails for negative keys and finds any other.
 */
package org.meltavio.commons.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

public interface AccountHome extends EJBHome
{
    Account findByPrimaryKey(Long key) throws FinderException, RemoteException;
}
