/*
 * Remote home for the demo service bean, where create returns an SVODemoService remote reference.
 */
package org.meltavio.smartValueObject.demo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SVODemoServiceHome extends EJBHome
{
  /**
   * The lookup name relative to the component environment, while JNDI_NAME is the global binding.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/SVODemoService";
  public static final String JNDI_NAME = "ejb/SVODemoService";

  SVODemoService create() throws CreateException, RemoteException;
}
