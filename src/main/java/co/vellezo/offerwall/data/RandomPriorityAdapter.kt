package co.vellezo.offerwall.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Random

/**
 * priority 값을 읽을 때 1/1000 미만의 랜덤 오프셋을 더해주는 TypeAdapter입니다.
 * 값을 읽지 못하면 0을 반환합니다.
 */
class RandomPriorityAdapter : TypeAdapter<Float>() {

    override fun write(out: JsonWriter?, value: Float?) {
    }

    override fun read(reader: JsonReader): Float {
        var result = 0f
        try {
            // Adds an offset in [0, 0.001), e.g. 5 reads as anywhere from 5.0 up to just below
            // 5.001.
            result = reader.nextDouble().toFloat() + Random().nextFloat() / 1000
        } catch (e: Exception) {
            reader.skipValue()
        }

        return result
    }
}
