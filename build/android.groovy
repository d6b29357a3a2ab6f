// Run by gmavenplus in generate-sources (see pom.xml). Maven has no Android tooling here, so this
// 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-scoped ones into
//    target/test-classes), since Maven puts no AAR on a class path;
// 2. copies each AAR's res/ (rewritten where Debian's aapt v1 can't read it) and links it with the
//    app's src/main/res into target/app.ap_, writing the libraries' R classes to a source root;
// 3. writes com/android/tools/test_config.properties so Robolectric finds those resources.
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

def target = new File(project.build.directory)
def classesDir = new File(project.build.outputDirectory)
def testClassesDir = new File(project.build.testOutputDirectory)
def aarRes = new File(target, 'aar-res')
def genR = new File(target, 'generated-sources/r')
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
def apk = new File(target, 'app.ap_')
// androidx.recyclerview's R is kept in src/main/java, so aapt does not write it.
def ownR = ['com.ralravex.moodboard', 'androidx.recyclerview']

aarRes.deleteDir()
genR.deleteDir()

def unpackJar = { InputStream input, File dest ->
    def zin = new ZipInputStream(input)
    def entry
    while ((entry = zin.nextEntry) != null) {
        if (entry.directory || entry.name == 'META-INF/MANIFEST.MF') continue
        def out = new File(dest, entry.name)
        out.parentFile.mkdirs()
        out.withOutputStream { it << zin }
    }
}

def packages = []
def resDirs = []
def laterIds = new TreeSet()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dest = a.scope == 'test' ? testClassesDir : classesDir
    def res = new File(aarRes, "${a.groupId}.${a.artifactId}/res")
    def zip = new ZipFile(a.file)
    zip.entries().each { e ->
        if (e.directory) return
        if (e.name == 'classes.jar' || (e.name.startsWith('libs/') && e.name.endsWith('.jar'))) {
            zip.getInputStream(e).withCloseable { unpackJar(it, dest) }
        } else if (e.name == 'AndroidManifest.xml' && a.scope != 'test') {
            def pkg = (zip.getInputStream(e).getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
            if (!(pkg in ownR)) packages << pkg
        } else if (e.name.startsWith('res/') && a.scope != 'test') {
            def out = new File(res.parentFile, e.name)
            out.parentFile.mkdirs()
            def text = zip.getInputStream(e).getText('UTF-8')
            if (e.name.startsWith('res/values')) {
                text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                text = text.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                text = text.replaceAll(/<attr format="[^"]*" (name="android:)/, '<attr $1')
            } else if (e.name.endsWith('.xml')) {
                (text =~ /@\+id\/(\w+)/).each { laterIds << it[1] }
            }
            if (e.name.endsWith('.xml')) out.setText(text, 'UTF-8') else out.bytes = zip.getInputStream(e).bytes
        }
    }
    zip.close()
    if (res.isDirectory()) resDirs << res
}

// aapt v1 rejects an @id/x that only a later layout makes with @+id/x: declare them all first.
def idsDir = new File(aarRes, 'ids/res/values')
idsDir.mkdirs()
new File(idsDir, 'ids.xml').text = '<resources>\n' +
        laterIds.collect { "  <item type=\"id\" name=\"$it\"/>\n" }.join('') + '</resources>\n'

genR.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '-J', genR.path, '-M', manifest.path, '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-S', idsDir.parentFile.path, '--auto-add-overlay', '--extra-packages', packages.unique().join(':'),
        '-I', project.properties['framework.res'], '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
ownR.each { new File(genR, it.replace('.', '/') + '/R.java').delete() }
project.addCompileSourceRoot(genR.path)

def config = new File(testClassesDir, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\n" +
        "android_merged_manifest=${manifest.path}\n" +
        "android_custom_package=com.ralravex.moodboard\n"
