/*
 * Local home for the demo user bean; unlike the remote homes, its global name has no ejb/ prefix.
 */
package org.meltavio.smartValueObject.demo;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SVODemoUserLocalHome extends EJBLocalHome
{
  public static final String COMP_NAME = "java:comp/env/ejb/SVODemoUserLocal";
  public static final String JNDI_NAME = "SVODemoUserLocal";

  SVODemoUserLocal create() throws CreateException;
}
