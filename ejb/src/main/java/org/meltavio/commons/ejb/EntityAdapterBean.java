package org.meltavio.commons.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 *  Base class for all EntityEJB.
 *
 */
public abstract class EntityAdapterBean extends GenericAdapterBean
    implements EntityBean {

    /**
     * Set by the container through setEntityContext and cleared in unsetEntityContext. It is null
     * outside that span.
     */
    protected EntityContext ejbContext;

    /** {@inheritDoc}
     *
     * <p>Store the EJB instance's context.</p>
     *
     * @param ctx The instance's context.
     */
    public void setEntityContext(EntityContext ctx) {
        ejbContext = ctx;
    }

    /** Retrieve the stored bean context.
     *
     * @return the bean context.
     */
    public EntityContext getEJBContext() {
        return ejbContext;
    }

    /**
     * These default callbacks only log at debug level. Subclasses override them for their own
     * work.
     */
    public void ejbLoad() {
        logGraphBegin("ejbLoad");
    }

    public void ejbActivate() {
        logGraphBegin("ejbActivate");
    }

    public void ejbPassivate() {
        logGraphBegin("ejbPassivate");
    }

    public void ejbRemove() throws RemoveException {
        logGraphBegin("ejbRemove");
    }

    /**
     * Unlike the other callbacks, this one logs nothing.
     */
    public void ejbStore() {
        // Do nothing by default.
    }

    /** {@inheritDoc}
     *
     * Clears the stored bean context.
     */
    public void unsetEntityContext() {
        // Set the bean context to null, so that it is garbage
        // collected on next gc pass.
        ejbContext = null;
    }

   /**
    * Retrieve the user name.
    *
    * @return the user name.
    */
    protected String getUserName() {
        // Works only while a context is set. Otherwise this throws NullPointerException.
        return getEJBContext().getCallerPrincipal().getName();
    }
}
