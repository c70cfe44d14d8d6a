/*
 * Tests the adapter base classes. getUserName, called in a session bean and in an entity bean,
 * must return the principal logged in through the container's local login. Each exception handler
 * of SessionAdapterBean must throw an EJBException whose message names the original exception's
 * class and carries its message.
 */
package org.meltavio.commons.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

public class AdapterBeanTest
{
    @Test
    public void userNameIsCallerPrincipal() throws Exception
    {
        // The lookups happen before the login; only the calls inside the try run under alice.
        Probe probe = (Probe) EJBFactory.getStateless(ProbeHome.class);
        Account account = ((AccountHome) EJBFactory.getHome(AccountHome.class)).findByPrimaryKey(1L);
        // Logs alice in on this thread (users.properties of the test resources) until closed.
        Properties login = new Properties();
        login.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        login.put(Context.SECURITY_PRINCIPAL, "alice");
        login.put(Context.SECURITY_CREDENTIALS, "secret");
        Context context = new InitialContext(login);
        try {
            assertEquals("alice", probe.userName());
            assertEquals("alice", account.userName());
        } finally {
            // Closing ends the login on this thread; leaving it open would keep alice as the
            // caller for later tests on the same thread.
            context.close();
        }
    }

    @Test
    public void handlersThrowEJBExceptionNamingInitialOne()
    {
        // An anonymous subclass lets the handlers run as plain method calls, outside any
        // container.
        SessionAdapterBean bean = new SessionAdapterBean() {};
        FinderException finder = new FinderException("no row");
        RemoteException remote = new RemoteException("link down");
        SQLException sql = new SQLException("bad query");
        CreateException create = new CreateException("no create");
        IllegalStateException other = new IllegalStateException("broken");
        assertHandled(finder, () -> bean.handleFinderException(finder));
        assertHandled(remote, () -> bean.handleRemoteException(remote));
        assertHandled(sql, () -> bean.handleSQLException(sql));
        assertHandled(create, () -> bean.handleCreateSessionException(create));
        assertHandled(other, () -> bean.handleExceptionAsSystemException(other));
    }

    /**
     * Fails unless the handler throws EJBException; for the finder case the message must contain
     * both FinderException and no row.
     */
    private static void assertHandled(Exception initial, Runnable handler)
    {
        try {
            handler.run();
            fail("no EJBException for " + initial);
        } catch (EJBException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(initial.getClass().getSimpleName()));
            assertTrue(e.getMessage(), e.getMessage().contains(initial.getMessage()));
        }
    }
}
