/*
 * Offers the same operations as SVODemoUser for callers in the same container, and no method
 * declares RemoteException.
 */
package org.meltavio.smartValueObject.demo;

import javax.ejb.EJBLocalObject;

import org.meltavio.smartValueObject.mediator.ConcurrencyException;

public interface SVODemoUserLocal extends EJBLocalObject
{
    void ejbCreate();
    Object getCompanyVo(Object voTimeStamps);
    String updateCompanyVo(Object vo) throws ConcurrencyException;
    void modifyConcurrently();
}
