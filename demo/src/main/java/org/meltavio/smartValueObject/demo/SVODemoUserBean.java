package org.meltavio.smartValueObject.demo;

import org.meltavio.commons.ejb.SessionAdapterBean;
import org.meltavio.smartValueObject.mediator.ConcurrencyException;

/**
 * Stateful session bean: one per demo user, holding the stored company.
 */
public class SVODemoUserBean extends SessionAdapterBean
{
    private CompanyVo _company;

    /**
     * Sets the stored company up from the env-entry companyName; also a business method.
     */
    public void ejbCreate()
    {
        _company = new CompanyVo((String) getEJBToolBox().getEnvironnementProperty("companyName"), nextTimestamp());
    }

    /**
     * @param voTimeStamps the timestamp (a Long) of the caller's copy, or null
     * @return a copy of the stored company, or null when the caller's copy is current
     */
    public Object getCompanyVo(Object voTimeStamps)
    {
        if ( voTimeStamps != null && ((Long) voTimeStamps).longValue() == _company.getTimestamp() )
            return null;
        return new CompanyVo(_company.getName(), _company.getTimestamp());
    }

    public String updateCompanyVo(Object vo) throws ConcurrencyException
    {
        CompanyVo company = (CompanyVo) vo;
        if ( company.getTimestamp() != _company.getTimestamp() )
            throw new ConcurrencyException("The company was saved from timestamp " + company.getTimestamp()
                + " but the stored one has timestamp " + _company.getTimestamp());
        _company = new CompanyVo(company.getName(), nextTimestamp());
        return "Saved company " + _company.getName() + " under timestamp " + _company.getTimestamp();
    }

    /**
     * Changes the stored company as another user would.
     */
    public void modifyConcurrently()
    {
        _company = new CompanyVo(_company.getName() + " (modified concurrently)", nextTimestamp());
    }

    private long nextTimestamp()
    {
        return _company == null ? 1 : _company.getTimestamp() + 1;
    }
}
