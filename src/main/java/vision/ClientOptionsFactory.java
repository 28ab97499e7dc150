/*
 * Declares a factory that builds a client options value.
 */
package vision;

import barcodes.CompositeValue;

public interface ClientOptionsFactory {
    CompositeValue createOptions();
}
