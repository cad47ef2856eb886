// Stand-in for the Facebook SDK's Graph HTTP methods.
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET is here, while the Facebook SDK also has POST and DELETE.
     */
    GET
}
