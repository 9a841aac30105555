package pro.briralix.learning

import org.junit.Test

/**
 * The start: does the host's part of running the app as Android runs it, under Robolectric. AppTest
 * starts the stub server and points the app at it; this launches MainActivity, waits for the first
 * screen and prints the texts on it. Run: mvn -B test -Dtest=Launch
 */
class Launch : AppTest() {
    @Test fun start() {
        launch()
        compose.waitUntil(10_000) { texts().isNotEmpty() }
        println("== first screen ==")
        texts().forEach(::println)
    }
}
