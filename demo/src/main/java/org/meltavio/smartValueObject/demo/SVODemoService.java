package org.meltavio.smartValueObject.demo;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view: every method can throw RemoteException on container or transport failure.
 */
public interface SVODemoService extends EJBObject
{
  /***
   * Creates the demo user.
   * @return User
   */
  SVODemoUser createUserService() throws RemoteException;
}
