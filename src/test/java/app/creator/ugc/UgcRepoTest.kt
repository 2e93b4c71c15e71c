/*
 * Checks UgcRepo against the test Backend. Presets are created, listed and deleted, and an
 * uploaded PNG goes through subject and face detection into the character library. Each call's
 * request body is read back with Backend.last for its route. Images are drawn in memory by testPng
 * and uploaded with upload before the calls that need a file id.
 */
package app.creator.ugc

import backend.*
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppRun

/** A 200x200 white PNG with a filled box [x, y, width, height, rgb] per entry of [boxes]. */
internal fun testPng(vararg boxes: IntArray): ByteArray {
    val image = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 200) for (y in 0 until 200) {
        // A pixel takes the colour of the last box that covers it, so later boxes paint over
        // earlier ones; for example, box [20, 30, 40, 50] covers x 20..59 and y 30..79.
        image.setRGB(x, y, boxes.lastOrNull { x - it[0] in 0 until it[2] && y - it[1] in 0 until it[3] }?.get(4) ?: 0xFFFFFF)
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/** Runs the main looper until [done] holds (at most about 20 s). */
internal fun waitFor(done: () -> Boolean) = repeat(40) { if (!done()) AppRun.idle() }

/**
 * Blocks until the upload returns and yields the file id, throwing if the response carries no data
 * or id.
 */
internal fun upload(bytes: ByteArray) = runBlocking { UgcRepo.uploadImage(bytes, "a.png", "image/png", emptyMap()).data!!.id!! }

@RunWith(RobolectricTestRunner::class)
class UgcRepoTest : AppRun() {
    private fun sent(path: String) = Backend.last(path)!!.body.toString()

    @Test
    fun presets() = runBlocking {
        val id = UgcRepo.createUserPreset("Hero", "a brave hero")!!.data!!.id!!
        assertEquals("{\"title\":\"Hero\",\"prompt\":\"a brave hero\"}", sent(UgcRoutes.PRESET_CREATE))
        val list = UgcRepo.fetchPresetsDefault()!!.data!!
        // The new preset is listed after the three built-in ones.
        assertEquals(listOf("preset_girl", "preset_cat", "preset_robot", id), list.map { it.id })
        assertEquals("a brave hero", list[3].detail!!.desc)
        assertTrue(UgcRepo.deleteUserPreset(id)!!.isSuccess)
        assertEquals("{\"id\":\"$id\"}", sent(UgcRoutes.PRESET_DELETE))
        // Deleting the same id a second time gives a 404.
        assertEquals(404, UgcRepo.deleteUserPreset(id)!!.error!!.code)
        val file = upload(testPng())
        // The uploaded file's id comes first among the I2V pages, ahead of the three built-in
        // names.
        assertEquals(listOf(file, "i2v_beach", "i2v_forest", "i2v_sky"), UgcRepo.fetchPresetsI2V()!!.data!!.pages!!.map { it.name })
    }

    @Test
    fun detectionAndCharacterLibrary() = runBlocking {
        val file = upload(testPng(intArrayOf(20, 30, 40, 50, 0x2244AA)))
        val subject = UgcRepo.detectSubject(file)!!.data!!.subjects!!.single()
        assertEquals("{\"fileID\":\"$file\"}", sent(UgcRoutes.SUBJECT_DETECT))
        // The detected position is exactly the box drawn into the PNG.
        assertEquals(listOf(20, 30, 40, 50), subject.position!!.let { listOf(it.x, it.y, it.width, it.height) })
        assertEquals("face_${file}_1", UgcRepo.detectFace(file).data!!.faceId)
        assertFalse(UgcRepo.detectFace("missing").isSuccess)
        assertTrue(UgcRepo.saveCharacterLib(listOf(subject.characterId!!))!!.isSuccess)
        assertEquals("{\"characterIDs\":[\"${subject.characterId}\"]}", sent(UgcRoutes.CHARACTER_SAVE))
        assertEquals(listOf(subject.characterId), UgcRoutes.characterLibrary())
    }
}
