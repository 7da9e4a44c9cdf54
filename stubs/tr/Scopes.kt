// Stands in for the HTTP client's retry pieces that SwitchedFunction2's cases name (obfuscated
// names; the client is not in the app): the retry's delay setting, a retry attempt's scope, and
// the scope of a response view.
package tr

class DelayContext

class RetryScope

class ViewScope
