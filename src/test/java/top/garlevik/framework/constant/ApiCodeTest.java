/*
 * Checks that, for each ApiCode constant, an ApiException built from it reports as its code the
 * constant's name after its first five characters.
 */
package top.garlevik.framework.constant;

import org.junit.jupiter.api.Test;

import top.garlevik.framework.exception.ApiException;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ApiCodeTest {

    @Test
    void everyCodeIsTheOneInItsName() {
        for (ApiCode apiCode : ApiCode.values()) {
            assertEquals(apiCode.name().substring(5), new ApiException(apiCode, "x").getCode());
        }
    }

}
