/*
 * Robolectric tests that call the Billing plugin through a Capacitor bridge against the store's
 * StorePayments class. Before each launch, stub.store.products names products.json, the file whose
 * products the store knows. The data helper asserts that a call succeeded and returns its data;
 * the error helper asserts that it failed and returns the message. Payments do not complete unless
 * a test calls StorePayments.accept(true). After every test the property is cleared and
 * StorePayments.reset is called, so one test's store settings do not reach the next.
 */
package co.telrenix.plugins.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gaa.sdk.iap.StorePayments;
import com.getcapacitor.Bridge;
import com.telrenix.forceteller.TestHost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingPluginTest {

    /**
     * The bridge of the host launched for the current test.
     */
    private Bridge bridge;

    @Before
    public void setUp() {
        // The product file is named before the host is launched.
        System.setProperty("stub.store.products", "src/test/resources/billing/products.json");
        bridge = TestHost.launch().getBridge();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.store.products");
        StorePayments.reset();
    }

    private JSONObject call(String method, String options) {
        return TestHost.call(bridge, "Billing", method, options);
    }

    /**
     * Fails the test, printing the whole answer, if the call did not succeed; otherwise returns
     * the data object.
     */
    private JSONObject data(String method, String options) {
        JSONObject answer = call(method, options);
        assertTrue(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("data");
    }

    /**
     * Fails the test, printing the whole answer, if the call succeeded; otherwise returns the
     * error message.
     */
    private String error(String method, String options) {
        JSONObject answer = call(method, options);
        assertFalse(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("error").optString("message");
    }

    @Test
    public void storeIsOneStore() throws Exception {
        // Both store and nativeStore report the same store name.
        assertEquals("onestore", data("store", "{}").getString("store"));
        assertEquals("onestore", data("nativeStore", "{}").getString("store"));
    }

    @Test
    public void localeAndCountryAreKorean() throws Exception {
        assertEquals("ko", data("appLocale", "{}").getString("lang"));
        assertEquals("kr", data("country", "{}").getString("code"));
    }

    @Test
    public void productsAreTheStoresAndUnknownIdsAreLeftOut() throws Exception {
        // Asks for a, x and b. Only a and b are in products.json, so two products come back, a
        // first and b second, and x is left out without an error.
        JSONArray products = data("getProducts", "{\"productIds\":[\"a\",\"x\",\"b\"],\"type\":\"inapp\"}").getJSONArray("products");
        assertEquals(2, products.length());
        JSONObject a = products.getJSONObject(0);
        assertEquals("a", a.getString("productId"));
        assertEquals("Coin 10", a.getString("title"));
        assertEquals("1,000원", a.getString("price"));
        assertEquals(1000000000L, a.getLong("priceAsDecimal"));
        assertEquals("KRW", a.getString("currency"));
        assertEquals("b", products.getJSONObject(1).getString("productId"));
    }

    @Test
    public void anUnpaidPurchaseIsRejectedAndNothingIsOwned() throws Exception {
        // Without StorePayments.accept(true) the payment does not complete, so buy rejects and
        // restorePurchases finds nothing owned.
        assertEquals("The payment was not completed.", error("buy", "{\"productId\":\"a\",\"userKey\":\"u1\"}"));
        assertEquals(0, data("restorePurchases", "{}").getJSONArray("purchases").length());
    }

    @Test
    public void anUnknownProductCannotBeBought() {
        // x is not in products.json, so buy rejects it as unavailable.
        assertEquals("The requested product is not available.", error("buy", "{\"productId\":\"x\",\"userKey\":\"u1\"}"));
    }

    @Test
    public void consumingAnUnknownPurchaseStillResolves() {
        // The receipt is a JSON string whose purchaseToken matches no purchase; consume still
        // resolves, and so does completeTransactions.
        assertTrue(call("consume", "{\"receipt\":\"{\\\"purchaseToken\\\":\\\"nope\\\"}\",\"signature\":\"\"}").optBoolean("success"));
        assertTrue(call("completeTransactions", "{}").optBoolean("success"));
    }

    @Test
    public void subscriptionsAreNotImplemented() {
        // subscribe rejects whatever product it is given.
        assertEquals("not implemented yet", error("subscribe", "{\"productId\":\"a\"}"));
    }

    @Test
    public void aPaidPurchaseIsOwnedUntilConsumed() throws Exception {
        // Lets this test's payment complete.
        StorePayments.accept(true);
        JSONObject bought = data("buy", "{\"productId\":\"a\",\"userKey\":\"u1\"}");
        assertEquals("a", bought.getString("productId"));
        // A completed buy answers purchaseState 1, uses the purchase token as its transactionId,
        // and returns the userKey as the receipt's developerPayload.
        assertEquals(1, bought.getInt("purchaseState"));
        assertEquals(bought.getString("purchaseToken"), bought.getString("transactionId"));
        assertEquals("u1", new JSONObject(bought.getString("receipt")).getString("developerPayload"));
        // An owned product can't be bought again before it is consumed.
        assertEquals("The product is already owned.", error("buy", "{\"productId\":\"a\",\"userKey\":\"u1\"}"));

        // restorePurchases lists the one owned purchase, which is matched to the buy by its
        // orderId.
        JSONArray owned = data("restorePurchases", "{}").getJSONArray("purchases");
        assertEquals(1, owned.length());
        assertEquals(bought.getString("orderId"), owned.getJSONObject(0).getString("orderId"));

        // consume takes the receipt and signature exactly as the buy returned them; after it,
        // restorePurchases finds nothing owned.
        JSONObject consume = new JSONObject().put("receipt", bought.getString("receipt")).put("signature", bought.getString("signature"));
        assertTrue(call("consume", consume.toString()).optBoolean("success"));
        assertEquals(0, data("restorePurchases", "{}").getJSONArray("purchases").length());
        // Only checks that getReceipt resolves after the purchase has been consumed.
        assertTrue(call("getReceipt", "{}").optBoolean("success"));
    }
}
