package com.pelneren.moss.business.creator.api.bean

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import creation.CreateType

/** Writes a CreateType as its page value and reads it back from the value or the enum name. */
class CreateTypeAdapter : TypeAdapter<CreateType>() {
    override fun write(out: JsonWriter, value: CreateType?) {
        if (value == null) out.nullValue() else out.value(value.value)
    }

    override fun read(reader: JsonReader): CreateType? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val text = reader.nextString()
        return CreateType.fromPage(text) ?: CreateType.entries.firstOrNull { it.name == text }
    }
}
