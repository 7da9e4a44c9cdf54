// Stands in for Play services' safe-parcel read error (obfuscated package df; Play services are not
// served): a field that doesn't read as its header says, with where the parcel stood.
package df

import android.os.Parcel

class ParcelReadException(message: String, parcel: Parcel) :
    RuntimeException("$message Parcel: pos=${parcel.dataPosition()} size=${parcel.dataSize()}")
