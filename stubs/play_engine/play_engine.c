/*
 * Stand-in for the native play engine (libplay_engine_v7 / libplay_engine_v6) that
 * com.synerex.tv.engine.PlayEngine loads. The real library is a stream decoder and renderer
 * that is not available; this plain C file builds into both names.
 *
 * What it does: it plays uncompressed WAV (RIFF/WAVE, 8 or 16 bit PCM, mono or stereo) served
 * over plain http://. playStreamURL starts a worker thread that tries the URLs in order with
 * "GET /path HTTP/1.0", hands the format to initAudioFromEngine (rate, channels, bits per
 * sample), prebuffers one second (updateBufferStatus), then passes PCM chunks to
 * updateAudioWithData at real-time pace. States reach PlayEngine.updateInterfaceForEngine:
 * 1 connecting, 2 playing, 3 stopping, 0 stopped with lastError 0 (stop or end of stream),
 * 1 (refused, HTTP error, not a WAV stream, connect timeout) or 6 (name or network failure).
 * A stream that has a Content-Length has a duration and can be seeked with a Range request;
 * one without is live.
 *
 * What it does not do: other schemes (mms, rtsp, ...), compressed audio, video, redirects,
 * playlists, previews, pause, and the video/preview natives (absent here).
 */
#define _GNU_SOURCE

#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define CHUNK_MS 100
#define PREBUFFER_MS 1000
#define POLL_MS 100
#define PROBE_MS 5000

#define ERR_CONNECT 1
#define ERR_NETWORK 6
#define ABORTED (-2)

typedef struct worker {
	pthread_t thread;
	jobject engine;
	char **urls;
	int nurls;
	char url[2048];
	int has_url;
	volatile int state;
	volatile int stop;
	volatile int timeout;
	volatile int abandoned;
	volatile int done;
	volatile float seek;
	long long pos;
	int byte_rate;
	long long data_len;
} worker;

typedef struct {
	worker *w;
	long long deadline;
	int fd;
	unsigned char buf[16384];
	int head, tail;
	int rate, channels, bits, block_align, byte_rate;
	long long data_start;
	long long data_len;
} stream;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static worker *cur = NULL;

static JavaVM *vm = NULL;
static jclass engineClass = NULL;
static jmethodID midState, midInitAudio, midAudio, midBuffer;

static long long now_ms(void)
{
	struct timespec ts;

	clock_gettime(CLOCK_MONOTONIC, &ts);
	return (long long)ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

/* Method ids come from the object's class, looked up on a Java thread: FindClass on the worker
 * thread would use the system class loader and miss the app's classes. */
static void cache_ids(JNIEnv *env, jobject thiz)
{
	jclass cls;

	if (engineClass != NULL)
		return;
	(*env)->GetJavaVM(env, &vm);
	cls = (*env)->GetObjectClass(env, thiz);
	engineClass = (*env)->NewGlobalRef(env, cls);
	(*env)->DeleteLocalRef(env, cls);
	midState = (*env)->GetMethodID(env, engineClass, "updateInterfaceForEngine", "(IIZLjava/lang/String;)V");
	midInitAudio = (*env)->GetMethodID(env, engineClass, "initAudioFromEngine", "(III)V");
	midAudio = (*env)->GetMethodID(env, engineClass, "updateAudioWithData", "(Ljava/lang/Object;)V");
	midBuffer = (*env)->GetMethodID(env, engineClass, "updateBufferStatus", "(I)V");
}

static void check_exception(JNIEnv *env)
{
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
}

static void report_state(JNIEnv *env, jobject obj, int state, int error)
{
	jstring msg = NULL;

	if (error == ERR_CONNECT)
		msg = (*env)->NewStringUTF(env, "Cannot open the stream");
	else if (error == ERR_NETWORK)
		msg = (*env)->NewStringUTF(env, "Network error");
	(*env)->CallVoidMethod(env, obj, midState, state, error, JNI_FALSE, msg);
	check_exception(env);
	if (msg != NULL)
		(*env)->DeleteLocalRef(env, msg);
}

static void set_state(worker *w, JNIEnv *env, int state, int error)
{
	pthread_mutex_lock(&lock);
	w->state = state;
	pthread_mutex_unlock(&lock);
	if (!w->abandoned)
		report_state(env, w->engine, state, error);
}

static void report_buffer(worker *w, JNIEnv *env, int percent)
{
	if (w->abandoned)
		return;
	(*env)->CallVoidMethod(env, w->engine, midBuffer, percent);
	check_exception(env);
}

static void deliver(worker *w, JNIEnv *env, const unsigned char *data, int n)
{
	jbyteArray arr;

	if (w->abandoned)
		return;
	arr = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, arr, 0, n, (const jbyte *)data);
	(*env)->CallVoidMethod(env, w->engine, midAudio, arr);
	check_exception(env);
	(*env)->DeleteLocalRef(env, arr);
	pthread_mutex_lock(&lock);
	w->pos += n;
	pthread_mutex_unlock(&lock);
}

/***************** network *****************/

/* A stop, a connect timeout or a seek while playing interrupts a wait; a probe has a deadline. */
static int aborted(stream *s)
{
	worker *w = s->w;

	if (w == NULL)
		return now_ms() > s->deadline;
	return w->stop || w->timeout || (w->state == 2 && w->seek >= 0);
}

static int wait_fd(stream *s, int fd, short events)
{
	struct pollfd p;
	int r;

	for (;;) {
		if (aborted(s))
			return ABORTED;
		p.fd = fd;
		p.events = events;
		p.revents = 0;
		r = poll(&p, 1, POLL_MS);
		if (r > 0)
			return 0;
		if (r < 0 && errno != EINTR)
			return -1;
	}
}

static void close_stream(stream *s)
{
	if (s->fd >= 0)
		close(s->fd);
	s->fd = -1;
	s->head = s->tail = 0;
}

static int open_conn(stream *s, const char *host, const char *port)
{
	struct addrinfo hints, *res, *ai;
	int fd, r, e, err = ERR_CONNECT;
	socklen_t len;

	memset(&hints, 0, sizeof(hints));
	hints.ai_family = AF_INET;
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, port, &hints, &res) != 0)
		return ERR_NETWORK;
	for (ai = res; ai != NULL; ai = ai->ai_next) {
		if (aborted(s)) {
			err = ABORTED;
			break;
		}
		fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
		if (fd < 0)
			continue;
		fcntl(fd, F_SETFL, fcntl(fd, F_GETFL) | O_NONBLOCK);
		e = 0;
		if (connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
			e = errno;
			if (e == EINPROGRESS) {
				r = wait_fd(s, fd, POLLOUT);
				if (r == ABORTED) {
					close(fd);
					err = ABORTED;
					break;
				}
				len = sizeof(e);
				if (r != 0 || getsockopt(fd, SOL_SOCKET, SO_ERROR, &e, &len) != 0)
					e = ECONNREFUSED;
			}
		}
		if (e == 0) {
			s->fd = fd;
			freeaddrinfo(res);
			return 0;
		}
		close(fd);
		err = (e == ENETUNREACH || e == EHOSTUNREACH || e == ENETDOWN) ? ERR_NETWORK : ERR_CONNECT;
	}
	freeaddrinfo(res);
	return err;
}

static int send_all(stream *s, const char *data, int n)
{
	int r;

	while (n > 0) {
		r = wait_fd(s, s->fd, POLLOUT);
		if (r != 0)
			return r;
		r = send(s->fd, data, n, MSG_NOSIGNAL);
		if (r < 0) {
			if (errno == EAGAIN || errno == EINTR)
				continue;
			return -1;
		}
		data += r;
		n -= r;
	}
	return 0;
}

/* Reads what is buffered or what the socket has: 0 at the end of the stream. */
static int read_some(stream *s, unsigned char *dst, int n)
{
	int r;

	if (s->tail > s->head) {
		r = s->tail - s->head < n ? s->tail - s->head : n;
		memcpy(dst, s->buf + s->head, r);
		s->head += r;
		return r;
	}
	for (;;) {
		r = wait_fd(s, s->fd, POLLIN);
		if (r != 0)
			return r;
		r = recv(s->fd, dst, n, 0);
		if (r >= 0)
			return r;
		if (errno != EAGAIN && errno != EINTR)
			return -1;
	}
}

/* Reads n bytes, fewer only at the end of the stream. */
static int read_full(stream *s, unsigned char *dst, int n)
{
	int got = 0, r;

	while (got < n) {
		r = read_some(s, dst + got, n - got);
		if (r < 0)
			return r;
		if (r == 0)
			break;
		got += r;
	}
	return got;
}

static int skip(stream *s, long long n)
{
	unsigned char tmp[4096];
	int r;

	while (n > 0) {
		r = read_some(s, tmp, n < (long long)sizeof(tmp) ? (int)n : (int)sizeof(tmp));
		if (r <= 0)
			return r < 0 ? r : -1;
		n -= r;
	}
	return 0;
}

static int read_headers(stream *s, int *status, long long *length)
{
	char text[sizeof(s->buf) + 1], *line, *next;
	unsigned char *end = NULL;
	int r;

	*status = 0;
	*length = -1;
	s->head = s->tail = 0;
	while (end == NULL) {
		if (s->tail == (int)sizeof(s->buf))
			return -1;
		r = wait_fd(s, s->fd, POLLIN);
		if (r != 0)
			return r;
		r = recv(s->fd, s->buf + s->tail, sizeof(s->buf) - s->tail, 0);
		if (r < 0 && (errno == EAGAIN || errno == EINTR))
			continue;
		if (r <= 0)
			return -1;
		s->tail += r;
		end = memmem(s->buf, s->tail, "\r\n\r\n", 4);
	}
	s->head = end + 4 - s->buf;
	memcpy(text, s->buf, s->head);
	text[s->head] = 0;
	for (line = text; line != NULL && *line; line = next) {
		next = strstr(line, "\r\n");
		if (next != NULL) {
			*next = 0;
			next += 2;
		}
		if (line == text)
			sscanf(line, "%*s %d", status);
		else if (strncasecmp(line, "Content-Length:", 15) == 0)
			*length = strtoll(line + 15, NULL, 10);
	}
	return 0;
}

static unsigned int le16(const unsigned char *p)
{
	return p[0] | (p[1] << 8);
}

static unsigned int le32(const unsigned char *p)
{
	return p[0] | (p[1] << 8) | (p[2] << 16) | ((unsigned int)p[3] << 24);
}

static int read_wav_header(stream *s, long long length)
{
	unsigned char h[16];
	unsigned int size, tag = 0;
	long long off = 12;
	int r, fmt = 0;

	r = read_full(s, h, 12);
	if (r != 12)
		return r == ABORTED ? ABORTED : ERR_CONNECT;
	if (memcmp(h, "RIFF", 4) != 0 || memcmp(h + 8, "WAVE", 4) != 0)
		return ERR_CONNECT;
	for (;;) {
		r = read_full(s, h, 8);
		if (r != 8)
			return r == ABORTED ? ABORTED : ERR_CONNECT;
		off += 8;
		size = le32(h + 4);
		if (memcmp(h, "data", 4) == 0)
			break;
		if (memcmp(h, "fmt ", 4) == 0 && size >= 16) {
			r = read_full(s, h, 16);
			if (r != 16)
				return r == ABORTED ? ABORTED : ERR_CONNECT;
			fmt = 1;
			tag = le16(h);
			s->channels = le16(h + 2);
			s->rate = le32(h + 4);
			s->bits = le16(h + 14);
			r = skip(s, size - 16 + (size & 1));
		} else {
			r = skip(s, size + (size & 1));
		}
		if (r != 0)
			return r == ABORTED ? ABORTED : ERR_CONNECT;
		off += size + (size & 1);
		if (off > 65536)
			return ERR_CONNECT;
	}
	if (!fmt || tag != 1 || (s->bits != 8 && s->bits != 16) || s->channels < 1 || s->channels > 2
			|| s->rate <= 0)
		return ERR_CONNECT;
	s->block_align = s->channels * s->bits / 8;
	s->byte_rate = s->rate * s->block_align;
	s->data_start = off;
	s->data_len = length > off ? length - off : 0;
	if (s->data_len > 0 && size != 0 && size != 0xFFFFFFFFu && size < s->data_len)
		s->data_len = size;
	return 0;
}

/* Connects and reads the response up to the PCM data; from > 0 asks for that byte offset of
 * the resource (a server that ignores the Range header sends all, and the start is skipped). */
static int open_url(stream *s, const char *url, long long from)
{
	char host[512], port[16] = "80", req[4096], range[64] = "";
	const char *h, *path, *colon;
	long long length;
	int status, r;
	size_t n;

	if (strncasecmp(url, "http://", 7) != 0)
		return ERR_CONNECT;
	h = url + 7;
	path = h + strcspn(h, "/?#");
	n = path - h;
	if (n == 0 || n >= sizeof(host))
		return ERR_CONNECT;
	memcpy(host, h, n);
	host[n] = 0;
	colon = strchr(host, ':');
	if (colon != NULL) {
		snprintf(port, sizeof(port), "%s", colon + 1);
		host[colon - host] = 0;
	}
	if (*path == '#' || *path == 0)
		path = "/";
	if (from > 0)
		snprintf(range, sizeof(range), "Range: bytes=%lld-\r\n", from);
	snprintf(req, sizeof(req), "GET %s%.*s HTTP/1.0\r\nHost: %.*s\r\nUser-Agent: play_engine\r\n%s\r\n",
			*path == '?' ? "/" : "", (int)strcspn(path, "#"), path, (int)n, h, range);

	r = open_conn(s, host, port);
	if (r != 0)
		return r;
	r = send_all(s, req, strlen(req));
	if (r == 0)
		r = read_headers(s, &status, &length);
	if (r == 0 && (status < 200 || status > 299))
		r = ERR_CONNECT;
	if (r == 0 && !(from > 0 && status == 206)) {
		r = read_wav_header(s, length);
		if (r == 0 && from > s->data_start)
			r = skip(s, from - s->data_start);
	}
	if (r != 0) {
		close_stream(s);
		return r == ABORTED ? ABORTED : (r > 0 ? r : ERR_CONNECT);
	}
	return 0;
}

/***************** worker *****************/

static void free_worker(worker *w)
{
	int i;

	for (i = 0; i < w->nurls; i++)
		free(w->urls[i]);
	free(w->urls);
	free(w);
}

static void pace(worker *w, long long until)
{
	long long left;

	while (!w->stop && w->seek < 0 && (left = until - now_ms()) > 0) {
		struct timespec ts = { 0, (left < 50 ? left : 50) * 1000000L };
		nanosleep(&ts, NULL);
	}
}

/* Reconnects at the asked position; a newer request met on the way is served instead. */
static int do_seek(worker *w, stream *s)
{
	long long off;
	float p;
	int r;

	for (;;) {
		pthread_mutex_lock(&lock);
		p = w->seek;
		w->seek = -1;
		pthread_mutex_unlock(&lock);
		if (p < 0)
			return 0;
		off = (long long)(p * s->data_len);
		off -= off % s->block_align;
		if (off > s->data_len)
			off = s->data_len;
		if (off < 0)
			off = 0;
		close_stream(s);
		r = open_url(s, w->url, s->data_start + off);
		if (r == ABORTED && !w->stop && !w->timeout)
			continue;
		if (r != 0)
			return r;
		pthread_mutex_lock(&lock);
		w->pos = off;
		pthread_mutex_unlock(&lock);
	}
}

/* Returns 0 at the end of the stream, ABORTED on a stop, else an error code. */
static int play(worker *w, JNIEnv *env, stream *s)
{
	int chunk = s->byte_rate * CHUNK_MS / 1000;
	int prebuf = s->byte_rate * PREBUFFER_MS / 1000;
	unsigned char *pre, *buf;
	int fill, off, n, step, percent, r = 0;
	long long t0 = 0, sent = 0;

	chunk -= chunk % s->block_align;
	if (chunk < s->block_align)
		chunk = s->block_align;
	prebuf -= prebuf % s->block_align;
	if (prebuf < chunk)
		prebuf = chunk;
	pre = malloc(prebuf);
	buf = malloc(chunk);
	for (;;) {
		fill = 0;
		step = -1;
		n = 1;
		while (fill < prebuf) {
			n = read_some(s, pre + fill, prebuf - fill);
			if (n <= 0)
				break;
			fill += n;
			percent = (int)(fill * 100LL / prebuf);
			if (percent < 100 && percent / 10 != step) {
				step = percent / 10;
				report_buffer(w, env, percent);
			}
		}
		if (n >= 0) {
			report_buffer(w, env, 100);
			fill -= fill % s->block_align;
			t0 = now_ms();
			sent = 0;
			off = 0;
			for (;;) {
				if (off < fill) {
					n = fill - off < chunk ? fill - off : chunk;
					deliver(w, env, pre + off, n);
					off += n;
				} else {
					n = read_full(s, buf, chunk);
					if (n < 0)
						break;
					n -= n % s->block_align;
					if (n == 0)
						break;
					deliver(w, env, buf, n);
				}
				sent += n;
				pace(w, t0 + sent * 1000 / s->byte_rate - PREBUFFER_MS);
				if (w->stop || w->seek >= 0) {
					n = ABORTED;
					break;
				}
			}
		}
		if (n == 0) {
			/* end of the stream: let what was handed out play before saying so */
			pace(w, t0 + sent * 1000 / s->byte_rate);
			if (w->stop || w->seek < 0) {
				r = 0;
				break;
			}
			n = ABORTED;
		}
		if (n == ABORTED && !w->stop && !w->timeout && w->seek >= 0) {
			r = do_seek(w, s);
			if (r != 0)
				break;
			continue;
		}
		r = n == ABORTED ? ABORTED : ERR_CONNECT;
		break;
	}
	free(pre);
	free(buf);
	return r;
}

static void *worker_main(void *arg)
{
	worker *w = arg;
	JNIEnv *env;
	JavaVMAttachArgs args = { JNI_VERSION_1_6, "play_engine", NULL };
	stream *s = calloc(1, sizeof(stream));
	int i, r = ERR_CONNECT, err = ERR_CONNECT, opened = 0, abandoned;

	(*vm)->AttachCurrentThread(vm, (void **)&env, &args);
	s->fd = -1;
	s->w = w;
	set_state(w, env, 1, 0);
	for (i = 0; i < w->nurls && !w->stop && !w->timeout; i++) {
		r = open_url(s, w->urls[i], 0);
		if (r == 0) {
			opened = 1;
			pthread_mutex_lock(&lock);
			snprintf(w->url, sizeof(w->url), "%s", w->urls[i]);
			w->has_url = 1;
			w->byte_rate = s->byte_rate;
			w->data_len = s->data_len;
			pthread_mutex_unlock(&lock);
			break;
		}
		if (r > 0)
			err = r;
	}
	if (opened) {
		if (!w->abandoned) {
			(*env)->CallVoidMethod(env, w->engine, midInitAudio, s->rate, s->channels, s->bits);
			check_exception(env);
		}
		set_state(w, env, 2, 0);
		r = play(w, env, s);
		close_stream(s);
	}
	if (w->stop) {
		if (w->state != 3)
			set_state(w, env, 3, 0);
		set_state(w, env, 0, 0);
	} else if (w->timeout) {
		set_state(w, env, 0, ERR_CONNECT);
	} else if (!opened) {
		set_state(w, env, 0, err);
	} else {
		set_state(w, env, 0, r > 0 ? r : 0);
	}
	free(s);
	(*env)->DeleteGlobalRef(env, w->engine);
	pthread_mutex_lock(&lock);
	w->done = 1;
	abandoned = w->abandoned;
	pthread_mutex_unlock(&lock);
	(*vm)->DetachCurrentThread(vm);
	if (abandoned)
		free_worker(w);
	return NULL;
}

/***************** natives *****************/

JNIEXPORT void JNICALL Java_com_synerex_tv_engine_PlayEngine_init(JNIEnv *env, jobject thiz,
		jboolean enableVideo, jboolean interruptTwice)
{
	cache_ids(env, thiz);
}

JNIEXPORT void JNICALL Java_com_synerex_tv_engine_PlayEngine_playStreamURL(JNIEnv *env, jobject thiz,
		jobjectArray urls)
{
	worker *old, *w;
	jobject o;
	const char *c;
	int i, n;

	cache_ids(env, thiz);
	pthread_mutex_lock(&lock);
	old = cur;
	cur = NULL;
	if (old != NULL && !old->done)
		old->stop = 2;
	pthread_mutex_unlock(&lock);
	if (old != NULL) {
		pthread_join(old->thread, NULL);
		free_worker(old);
	}

	w = calloc(1, sizeof(worker));
	w->seek = -1;
	w->engine = (*env)->NewGlobalRef(env, thiz);
	n = urls != NULL ? (*env)->GetArrayLength(env, urls) : 0;
	w->urls = calloc(n + 1, sizeof(char *));
	for (i = 0; i < n; i++) {
		o = (*env)->GetObjectArrayElement(env, urls, i);
		if (o == NULL)
			continue;
		c = (*env)->GetStringUTFChars(env, (jstring)o, NULL);
		w->urls[w->nurls++] = strdup(c);
		(*env)->ReleaseStringUTFChars(env, (jstring)o, c);
		(*env)->DeleteLocalRef(env, o);
	}
	pthread_mutex_lock(&lock);
	if (pthread_create(&w->thread, NULL, worker_main, w) != 0) {
		pthread_mutex_unlock(&lock);
		(*env)->DeleteGlobalRef(env, w->engine);
		free_worker(w);
		report_state(env, thiz, 0, ERR_CONNECT);
		return;
	}
	cur = w;
	pthread_mutex_unlock(&lock);
}

/* A stop request is reported at once (state 3) on the calling thread; the worker looks at its
 * stop flag at least every POLL_MS, whatever it waits for, and then reports 0. A normal and a
 * forced stop end it the same way. */
static void request_stop(JNIEnv *env, jobject thiz, int how)
{
	int first = 0;

	pthread_mutex_lock(&lock);
	if (cur != NULL && !cur->done && cur->stop < how) {
		first = cur->stop == 0;
		cur->stop = how;
		if (first)
			cur->state = 3;
	}
	pthread_mutex_unlock(&lock);
	if (first) {
		cache_ids(env, thiz);
		report_state(env, thiz, 3, 0);
	}
}

JNIEXPORT void JNICALL Java_com_synerex_tv_engine_PlayEngine_normalStopEngine(JNIEnv *env, jobject thiz)
{
	request_stop(env, thiz, 1);
}

JNIEXPORT void JNICALL Java_com_synerex_tv_engine_PlayEngine_forceStopEngine(JNIEnv *env, jobject thiz)
{
	request_stop(env, thiz, 2);
}

/* A worker still running now is stuck outside the engine's own waits (name lookup, a Java
 * call): it is left to end on its own, silently, and the stop is reported from here. */
JNIEXPORT void JNICALL Java_com_synerex_tv_engine_PlayEngine_killStopEngine(JNIEnv *env, jobject thiz)
{
	pthread_t thread;
	int killed = 0;

	pthread_mutex_lock(&lock);
	if (cur != NULL && !cur->done) {
		cur->stop = 3;
		cur->abandoned = 1;
		thread = cur->thread;
		cur = NULL;
		killed = 1;
	}
	pthread_mutex_unlock(&lock);
	if (killed) {
		pthread_detach(thread);
		cache_ids(env, thiz);
		report_state(env, thiz, 3, 0);
		report_state(env, thiz, 0, 0);
	}
}

JNIEXPORT void JNICALL Java_com_synerex_tv_engine_PlayEngine_connectTimeout(JNIEnv *env, jobject thiz)
{
	pthread_mutex_lock(&lock);
	if (cur != NULL && !cur->done && cur->state == 1)
		cur->timeout = 1;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jstring JNICALL Java_com_synerex_tv_engine_PlayEngine_getCurrentUrl(JNIEnv *env, jobject thiz)
{
	char url[2048];
	int has = 0;

	pthread_mutex_lock(&lock);
	if (cur != NULL && cur->has_url) {
		snprintf(url, sizeof(url), "%s", cur->url);
		has = 1;
	}
	pthread_mutex_unlock(&lock);
	return has ? (*env)->NewStringUTF(env, url) : NULL;
}

JNIEXPORT jint JNICALL Java_com_synerex_tv_engine_PlayEngine_getCurrentTime(JNIEnv *env, jobject thiz)
{
	jint t = 0;

	pthread_mutex_lock(&lock);
	if (cur != NULL && cur->byte_rate > 0)
		t = (jint)(cur->pos / cur->byte_rate);
	pthread_mutex_unlock(&lock);
	return t;
}

/* The playing stream answers from what it has read; another URL is asked for its headers. */
JNIEXPORT jint JNICALL Java_com_synerex_tv_engine_PlayEngine_getDuration(JNIEnv *env, jobject thiz,
		jstring jurl)
{
	const char *url;
	stream *s;
	jint d = 0;
	int found = 0;

	if (jurl == NULL)
		return 0;
	url = (*env)->GetStringUTFChars(env, jurl, NULL);
	pthread_mutex_lock(&lock);
	if (cur != NULL && cur->has_url && strcmp(cur->url, url) == 0) {
		d = (jint)(cur->data_len / cur->byte_rate);
		found = 1;
	}
	pthread_mutex_unlock(&lock);
	if (!found) {
		s = calloc(1, sizeof(stream));
		s->fd = -1;
		s->deadline = now_ms() + PROBE_MS;
		if (open_url(s, url, 0) == 0)
			d = (jint)(s->data_len / s->byte_rate);
		close_stream(s);
		free(s);
	}
	(*env)->ReleaseStringUTFChars(env, jurl, url);
	return d;
}

/* time is the wanted position as a part of the whole, 0 to 1; a live stream ignores it. */
JNIEXPORT void JNICALL Java_com_synerex_tv_engine_PlayEngine_seekTo(JNIEnv *env, jobject thiz, jfloat time)
{
	pthread_mutex_lock(&lock);
	if (cur != NULL && !cur->done && cur->state == 2 && cur->data_len > 0)
		cur->seek = time < 0 ? 0 : (time > 1 ? 1 : time);
	pthread_mutex_unlock(&lock);
}
