/*
 * Runs the optimistic-locking round trip against a new stateful user: read, rename to the first
 * argument and save, read again, then change the stored company behind the client's back so that
 * saving the now stale copy throws ConcurrencyException. The first argument is required.
 */
package org.meltavio.smartValueObject.demo;

import org.meltavio.commons.ejb.EJBFactory;
import org.meltavio.smartValueObject.mediator.ConcurrencyException;

/**
 * The demo's start: saves the company under the name given as argument, then shows a stale save fail.
 */
public class SVODemoClient
{
    public static void main(String[] args) throws Exception
    {
        SVODemoService service = (SVODemoService) EJBFactory.getStateless(SVODemoServiceHome.class);
        SVODemoUser user = service.createUserService();

        CompanyVo company = (CompanyVo) user.getCompanyVo(null);
        company.setName(args[0]);
        System.out.println(user.updateCompanyVo(company));

        // The copy still carries its pre-save timestamp, which no longer matches, so a full copy
        // comes back: a fresh bean reads 1, the save stores 2, and this call returns the copy with
        // 2.
        company = (CompanyVo) user.getCompanyVo(Long.valueOf(company.getTimestamp()));
        System.out.println("Read " + company.getName() + " under timestamp " + company.getTimestamp());

        user.modifyConcurrently();
        try {
            user.updateCompanyVo(company);
        } catch (ConcurrencyException e) {
            System.out.println("ConcurrencyException: " + e.getMessage());
        }
    }
}
