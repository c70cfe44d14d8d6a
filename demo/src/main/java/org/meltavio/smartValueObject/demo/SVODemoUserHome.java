/*
 * Remote home for the demo user bean: create returns the remote SVODemoUser, and either name
 * locates this home through JNDI.
 */
package org.meltavio.smartValueObject.demo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SVODemoUserHome extends EJBHome
{
  public static final String COMP_NAME = "java:comp/env/ejb/SVODemoUser";
  public static final String JNDI_NAME = "ejb/SVODemoUser";

  SVODemoUser create() throws CreateException, RemoteException;
}
