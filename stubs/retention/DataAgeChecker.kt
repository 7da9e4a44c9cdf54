// Stands in for Moloco's metrics age check (the SDK is not served): how old a recorded event may be.
package retention

class DataAgeChecker
