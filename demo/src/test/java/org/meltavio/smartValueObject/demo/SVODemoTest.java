/*
 * Checks the demo user bean's contract through the container: creation through the service, the
 * company name taken from the env-entry, saving a renamed copy, the concurrent change, the local
 * view, and the timestamp rules behind optimistic locking. Every test gets a new stateful user, so
 * the stored company starts from the environment at timestamp 1.
 */
package org.meltavio.smartValueObject.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.meltavio.commons.ejb.EJBFactory;
import org.meltavio.smartValueObject.mediator.ConcurrencyException;

/**
 * The demo's jobs, through the embedded container as the client joins them.
 */
public class SVODemoTest
{
    private SVODemoUser user;

    /**
     * A new user per test matters because the bean is stateful; otherwise one test's save or
     * modification would change what the next test reads.
     */
    @Before
    public void createUser() throws Exception
    {
        user = ((SVODemoService) EJBFactory.getStateless(SVODemoServiceHome.class)).createUserService();
    }

    @Test
    public void serviceCreatesUser() throws Exception
    {
        assertTrue(user instanceof SVODemoUser);
    }

    @Test
    public void readsCompanyFromEnvironment() throws Exception
    {
        // Relies on the test deployment's companyName env-entry being Acme.
        assertEquals("Acme", ((CompanyVo) user.getCompanyVo(null)).getName());
    }

    @Test
    public void savesCompany() throws Exception
    {
        CompanyVo company = (CompanyVo) user.getCompanyVo(null);
        company.setName("Globex");
        assertTrue(user.updateCompanyVo(company).contains("Globex"));
        // Passing the pre-save timestamp, which is now stale, forces a full copy rather than null.
        CompanyVo saved = (CompanyVo) user.getCompanyVo(company.getTimestamp());
        assertEquals("Globex", saved.getName());
        // For example, the first copy has 1 and the save stores 2.
        assertTrue(saved.getTimestamp() > company.getTimestamp());
    }

    @Test
    public void modifiesConcurrently() throws Exception
    {
        CompanyVo company = (CompanyVo) user.getCompanyVo(null);
        user.modifyConcurrently();
        CompanyVo modified = (CompanyVo) user.getCompanyVo(company.getTimestamp());
        assertNotEquals("Acme", modified.getName());
        assertTrue(modified.getTimestamp() > company.getTimestamp());
    }

    @Test
    public void localViewHasSameOperations() throws Exception
    {
        // Goes straight to the local home and skips the service, so this bean starts from its own
        // ejbCreate.
        SVODemoUserLocal local = ((SVODemoUserLocalHome) EJBFactory.getHome(SVODemoUserLocalHome.class)).create();
        CompanyVo company = (CompanyVo) local.getCompanyVo(null);
        company.setName("Initech");
        local.updateCompanyVo(company);
        local.modifyConcurrently();
        try {
            local.updateCompanyVo(company);
            fail("a stale save must fail");
        } catch (ConcurrencyException expected) {
        }
    }

    @Test
    public void timestampRules() throws Exception
    {
        CompanyVo company = (CompanyVo) user.getCompanyVo(null);
        assertNull("a current copy is not sent again", user.getCompanyVo(company.getTimestamp()));

        user.modifyConcurrently();
        try {
            user.updateCompanyVo(company);
            fail("a stale save must fail");
        } catch (ConcurrencyException expected) {
        }

        // The failed save left the modified company in place, so reading by the stale timestamp
        // fetches it, and its current timestamp lets the next save pass.
        CompanyVo fresh = (CompanyVo) user.getCompanyVo(company.getTimestamp());
        fresh.setName("Umbrella");
        user.updateCompanyVo(fresh);
        assertEquals("Umbrella", ((CompanyVo) user.getCompanyVo(null)).getName());

        // ejbCreate called as a business method resets the name from the env-entry, but the
        // timestamp keeps rising because nextTimestamp adds one to the existing company's.
        user.ejbCreate();
        assertEquals("ejbCreate sets the company up afresh", "Acme", ((CompanyVo) user.getCompanyVo(null)).getName());
    }
}
