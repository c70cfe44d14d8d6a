package org.meltavio.commons.ejb;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 *  Base class for all Session EJB.
 *
 *
 */
public abstract class SessionAdapterBean extends GenericAdapterBean
    implements SessionBean {

    /**
     * Set by the container through setSessionContext and never cleared here.
     */
    protected SessionContext _ejbContext;

    /**
     * A no-argument create matches the create() that EJBFactory.getStateless calls on the home.
     */
    public void ejbCreate() throws CreateException {
        // Empty on purpose
    }

    /** Store the EJB instance's context.
    *
    */
    public void setSessionContext(SessionContext p_context) {
        _ejbContext = p_context;
    }

    /**
     * Retrieve the stored bean context.
     * @return the bean context.
     */
    public SessionContext getEJBContext() {
        return _ejbContext;
    }

    public void ejbActivate() {
        logGraphBegin("ejbActivate");
    }

    public void ejbPassivate() {
        logGraphBegin("ejbPassivate");
    }

    public void ejbRemove() {
        logGraphBegin("ejbRemove");
    }

    /**
    * Retrieve the user name.
    *
    * @return the user name.
    */
    protected String getUserName() {
        // Needs setSessionContext to have run first. Otherwise this throws NullPointerException.
        return getEJBContext().getCallerPrincipal().getName();
    }
}
