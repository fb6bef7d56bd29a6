/*
 * Declares an empty class with no fields, methods or JAXB annotations.
 */
package cashregister.taxation.standardauditfile.no;

public class Countrycode {

}
