/*
 * Checks FirestoreSource.getMedias paging on the media collection. Its 25 documents have
 * createTime 100 to 2500, every tenth is inactive, and ids run against time. The first page must
 * hold the 20 newest active ones, and the page after its last document must hold the rest.
 */
package app.branorio.southafricafootball

import app.branorio.southafricafootball.data.firestore.FirestoreSource
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaTest : AppTest() {

    @Test
    fun activeMediaComeNewestFirstTwentyAPageAndTheNextPageFollowsTheLast() = runBlocking {
        val media = FirebaseFirestore.getInstance().collection("media")
        // every tenth is inactive; ids don't follow the times
        for (i in 1..25) media.document("id${26 - i}").set(mapOf("active" to (i % 10 != 0), "createTime" to i * 100L))
        val source = GlobalContext.get().get<FirestoreSource>()

        val first = source.getMedias(null).documents
        // Example: 23 active times from 2500 down to 100, without 1000 and 2000; the first page
        // ends at 400, the next holds 300, 200, 100.
        val expected = (25 downTo 1).filter { it % 10 != 0 }.map { it * 100L }
        assertEquals(expected.take(20), first.map { it.get("createTime") })

        val next = source.getMedias(first.last()).documents
        assertEquals(expected.drop(20), next.map { it.get("createTime") })
    }
}
