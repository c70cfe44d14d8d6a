package org.meltavio.commons.ejb;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The <code>EJBFactory</code> is a helpful tool to get homes and stateless
 * references for EJBs.
 *
 * Homes and stateless references are looked up once and then cached,
 * keyed by the name of the home interface class.
 * The lookup is based on the home interface name, which must respect
 * the following patterns :
 * #) <ejbName>LocalHome -> lookup("ejb/<ejbName>Local")
 * #) <ejbName>Home      -> lookup("ejb/<ejbName>")
 */
public class EJBFactory {

    private static final Log log = LogFactory.getLog(EJBFactory.class);

    private static String localJndiNamePrefix = "ejb/";
    private static String jndiNamePrefix = "ejb/";

    /** The cache of home interfaces.
     * The key is the name of the home interface class.
     */
    public final static Map _homeCache = new Hashtable();


    /** The cache of stateless references.
     * The key is the name of the home interface class.
     */
    public final static Map _statelessCache = new Hashtable();


    /** Retrieve the ejbHome for a given <code>ejbHomeClass</code>.
     *
     * @param - homeClass
     * @return - the home implementing the <code>homeClass</code>, accessible
     *  through the lookup method from the default JNDI Naming context
     */
    public static Object getHome( Class homeClass ) {

        Object result = null;

        if  ( homeClass == null )
            throw new IllegalArgumentException();

        // Look for the suffix.
        String fullHomeName = homeClass.getName();
        // Drops the package part, so "a.b.OrderLocalHome" gives "OrderLocalHome". With no dot,
        // lastIndexOf returns -1 and the whole name is kept.
        String shortHomeName = fullHomeName.substring(fullHomeName.lastIndexOf(".") + 1);

        // The key is the full class name, so homes with the same short name in different packages
        // are cached apart.
        result = _homeCache.get(fullHomeName);

        if ( result == null ) {
            // The test didn't manage to find an existing home,
            // Try with a naming convention.

            String jndiName = null;
            try {
                // The home Name is not in the cache, so it is not yet allocated in the JVM.
                if ( shortHomeName.endsWith("LocalHome") ) { // Local interface case
                    // Cuts at the last "Home", so "OrderLocalHome" becomes "ejb/OrderLocal".
                    jndiName = localJndiNamePrefix + shortHomeName.substring(0,shortHomeName.lastIndexOf("Home"));
                    // A local home is returned as looked up, with no narrowing and no retry.
                    result = EJBToolBox.getContext().lookup(jndiName);
                } else {
                    // "OrderHome" maps to "ejb/Order". Any other suffix is rejected.
                    if ( fullHomeName.endsWith("Home") ) { // Remote interface case
                        jndiName = jndiNamePrefix + shortHomeName.substring(0,shortHomeName.lastIndexOf("Home"));
                        // This lookup narrows to homeClass and retries once with a fresh context.
                        result = EJBToolBox.lookUpEJB(jndiName,homeClass);
                    } else {
                        // This is not a NamingException, so it passes the catch below and reaches
                        // the caller unchanged.
                        throw new IllegalArgumentException("The given param doesn't respect the naming convention");
                    }
                }

            } catch ( NamingException e ) {
                String message =
                    "Unable to retrieve the Home for "
                    + homeClass
                    + " with "
                    + jndiName
                    + " jndi name."
                ;

                log.fatal(message,e);
                // Callers get an unchecked exception. The NamingException cause appears only in
                // the log.
                throw new RuntimeException(message);
            }

            // Two threads that miss at the same time both look up. The later put replaces the
            // earlier one.
            _homeCache.put(fullHomeName,result);
           }

        return result;
    }



    /**
     * Get a stateless bean instance.
     * @param ejbHomeClass The home class.
     * @return The cached or newly created reference.
     */
    public static Object getStateless(Class ejbHomeClass) {
        // A null class fails here, before the argument check in getHome.
        String homeName = ejbHomeClass.getName();
        Object result = _statelessCache.get(homeName);

        if (result == null) {
            try {
                Object home = getHome(ejbHomeClass);
                // The home must declare a public no-argument create(). It is found by reflection
                // because the home type is only known at run time.
                Method createMethod = ejbHomeClass.getMethod("create");
                result = createMethod.invoke(home);
                // One reference per home class is cached and shared by every caller.
                _statelessCache.put(homeName, result);
            } catch (Exception e) {
                String msg =
                    "Unable to create the stateless reference for " + ejbHomeClass + ".";
                log.fatal(msg, e);
                throw new RuntimeException(msg);
            }
        }
        return result;
    }
}
