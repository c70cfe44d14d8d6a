/*
 * Tests EJBFactory's lookup by naming convention. A class ending in Home is found for both remote
 * and local views, and later calls return the same cached object; other class names are refused,
 * and an unbound home fails with a message. getStateless must create the bean once and then return
 * that same instance.
 */
package org.meltavio.commons.ejb;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.ejb.EJBHome;

import org.junit.Test;

public class EJBFactoryTest
{
    /** No bean is bound under ejb/EJBFactoryTest$Unbound. */
    interface UnboundHome extends EJBHome
    {
    }

    @Test
    public void getHomeFollowsNamingConventionAndCaches()
    {
        Object remote = EJBFactory.getHome(ProbeHome.class);
        assertTrue(remote instanceof ProbeHome);
        assertSame(remote, EJBFactory.getHome(ProbeHome.class));

        Object local = EJBFactory.getHome(ProbeLocalHome.class);
        assertTrue(local instanceof ProbeLocalHome);
        assertSame(local, EJBFactory.getHome(ProbeLocalHome.class));

        try {
            EJBFactory.getHome(Probe.class);
            fail("a class not ending in Home is refused");
        } catch (IllegalArgumentException expected) {
        }
        try {
            EJBFactory.getHome(UnboundHome.class);
            fail("an unbound home fails");
        } catch (RuntimeException expected) {
            // Only the start of the message is fixed, so any detail after it still passes.
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Unable to retrieve the Home"));
        }
    }

    @Test
    public void getStatelessCreatesOnceThroughHome()
    {
        Object probe = EJBFactory.getStateless(ProbeHome.class);
        assertTrue(probe instanceof Probe);
        assertSame(probe, EJBFactory.getStateless(ProbeHome.class));
    }
}
