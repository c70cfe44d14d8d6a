/*
 * Tests EJBToolBox from outside the container and, through the Probe bean, from inside it: caching
 * homes, finding entities by primary key, closing JDBC resources and reading env-entries. Outside
 * a bean the toolbox is built directly; the in-container cases call Probe methods that return true
 * when their checks pass.
 */
package org.meltavio.commons.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.junit.Test;

public class EJBToolBoxTest
{
    /**
     * Every test gets the same cached stateless bean, as EJBFactoryTest checks.
     */
    private final Probe probe = (Probe) EJBFactory.getStateless(ProbeHome.class);

    @Test
    public void homeStoreInsideBean() throws Exception
    {
        assertTrue(probe.homeStore());
    }

    @Test
    public void findByPrimaryKeyPassesFinderException() throws Exception
    {
        // Outside a bean, a home must be registered with initHome under the name later passed to
        // the finder.
        EJBToolBox toolBox = new EJBToolBox("EJBToolBoxTest");
        toolBox.initHome("ejb/Account", AccountHome.class);
        // AccountBean returns the key it is given, so key 7 comes back as primary key 7.
        assertEquals(Long.valueOf(7), toolBox.findEJBByPrimaryKey(7L, "ejb/Account").getPrimaryKey());
        try {
            toolBox.findEJBByPrimaryKey(-1L, "ejb/Account");
            fail("the finder's FinderException reaches the caller");
        } catch (FinderException expected) {
        }
        toolBox.initHome("ejb/Probe", ProbeHome.class);
        try {
            // ProbeHome has no findByPrimaryKey, so the toolbox throws EJBException rather than
            // FinderException or returning nothing.
            toolBox.findEJBByPrimaryKey(7L, "ejb/Probe");
            fail("a home without the finder fails instead of finding nothing");
        } catch (EJBException expected) {
        }
    }

    @Test
    public void connectionRunsQueryThenCloses() throws Exception
    {
        assertTrue(probe.queryAndClose());
    }

    @Test
    public void environmentProperty() throws Exception
    {
        assertEquals("hello", probe.environmentProperty("greeting"));
        try {
            probe.environmentProperty("missing");
            fail("a missing env-entry fails");
        } catch (RemoteException e) {
            // The container hands the bean's system exception to a remote caller as the cause.
            assertTrue(e.getCause() instanceof EJBException);
            assertTrue(e.getCause().getMessage().contains("missing"));
        }
    }
}
