/*
 * Remote view of the demo user bean: callers fetch a company value object and send changes back,
 * and an update can fail with ConcurrencyException.
 */
package org.meltavio.smartValueObject.demo;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import org.meltavio.smartValueObject.mediator.ConcurrencyException;

public interface SVODemoUser extends EJBObject
{
    void ejbCreate() throws RemoteException;
    Object getCompanyVo(Object voTimeStamps) throws RemoteException;
    String updateCompanyVo(Object vo) throws ConcurrencyException, RemoteException;
    void modifyConcurrently() throws RemoteException;
}
